#!/usr/bin/env python3
"""Stand-in for the parking server. Answers the app's parking-list query (POST park/queryParkList)
and parking page (GET h5/parkInfo?parkCode=...) from parkings.json beside this file.
Usage: parking_server.py [port]   (default 8080, on localhost)."""
import html
import json
import math
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlparse

PARKINGS = json.loads(Path(__file__).with_name('parkings.json').read_text(encoding='utf-8'))
TYPES = {'01': '1', '02': '2'}  # the app's parkType filter -> a parking's parkType; '' is all


def point(gps):
    """'lng,lat' -> (lat, lng)."""
    lng, lat = (float(v) for v in gps.split(','))
    return lat, lng


def metres(a, b):
    lat1, lng1, lat2, lng2 = map(math.radians, (*a, *b))
    h = math.sin((lat2 - lat1) / 2) ** 2 + math.cos(lat1) * math.cos(lat2) * math.sin((lng2 - lng1) / 2) ** 2
    return 2 * 6371008.8 * math.asin(math.sqrt(h))


def query_parking_list(q):
    """Parkings within range metres of searchGps (else gps), of the type and with searchName in
    the name; each with range = metres from gps."""
    gps = point(q['gps'])
    centre = point(q.get('searchGps') or q['gps'])
    radius = float(q.get('range') or 5000)
    kind = TYPES.get(q.get('parkType', ''))
    name = q.get('searchName', '')
    found = [dict(p, range=str(round(metres(gps, point(p['gps'])))))
             for p in PARKINGS
             if metres(centre, point(p['gps'])) <= radius and kind in (None, p['parkType']) and name in p['parkName']]
    return {'data': {'queryParkListBeanList': found}}


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, body, content_type):
        data = body.encode('utf-8')
        self.send_response(code)
        self.send_header('Content-Type', content_type + '; charset=utf-8')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_POST(self):
        if urlparse(self.path).path != '/park/queryParkList':
            return self.reply(404, 'not found', 'text/plain')
        try:
            q = json.loads(self.rfile.read(int(self.headers.get('Content-Length', 0))) or b'{}')
            self.reply(200, json.dumps(query_parking_list(q), ensure_ascii=False), 'application/json')
        except (KeyError, ValueError) as e:
            self.reply(400, 'bad query: %s' % e, 'text/plain')

    def do_GET(self):
        url = urlparse(self.path)
        code = parse_qs(url.query).get('parkCode', [''])[0]
        park = next((p for p in PARKINGS if p['parkNo'] == code), None)
        if url.path != '/h5/parkInfo' or park is None:
            return self.reply(404, 'not found', 'text/plain')
        e = {k: html.escape(str(v)) for k, v in park.items()}
        self.reply(200, '<html><head><title>%(parkName)s</title></head><body><h1>%(parkName)s</h1>'
                        '<p>%(address)s</p><p>空位 %(balanceSpaceNum)s / 共 %(totalSpaceNum)s</p></body></html>' % e,
                   'text/html')


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    print('parking server stand-in on http://localhost:%d/' % port, flush=True)
    server.serve_forever()
